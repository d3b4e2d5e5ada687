package cn.com.jalmevan.distribution;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.distribution.utils.PermissionUtils;
import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one place on a Google Map, using the name, address, coordinates and icon type passed in
 * the bundle.
 */
@Route(path = "/distribution/addressMap")
public class AddressMapActivity extends BaseActivity implements Key,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener,
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Flag indicating whether a requested permission has been denied after returning in
     * {@link #onRequestPermissionsResult(int, String[], int[])}.
     */
    private boolean mPermissionDenied = false;
    private String mPlaceName;
    private String mPlaceAddress;
    private TextView mPlaceNameTV;
    private TextView mPlaceAddressTV;
    private TextView mDistanceTV;
    private ImageView mNavigateIV;
    private GoogleMap googleMap;
    private GoogleMap mMap;
    private Marker mPlace;

    /**
     * 0 显示商家图标，否则显示用户图标
     */
    private int type = 0;
    private double lat;
    private double lng;
    /**
     * This default centre is used only if initBundle does not replace it.
     */
    private LatLng mPlaceLatlng = new LatLng(39.92, 116.46);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Markers, camera and the location layer are set up later in onMapReady, once the map has
        // loaded.
        mapFragment.getMapAsync(this);


        getCstTopBanner().setCentre(null, getString(R.string.address_detail), null);
        getCstTopBanner().setCentreTextColor(Color.WHITE);
        getCstTopBanner().setBgColor(Color.parseColor("#4F94EF"));
        getCstTopBanner().setLeft(R.drawable.star_icon_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mPlaceNameTV = (TextView) findViewById(R.id.tv_place_name);
        mPlaceAddressTV = (TextView) findViewById(R.id.tv_palace_address);
        mDistanceTV = (TextView) findViewById(R.id.tv_distance);
        mNavigateIV = (ImageView) findViewById(R.id.iv_navigate);


        mPlaceNameTV.setText(mPlaceName);
        mPlaceAddressTV.setText(mPlaceAddress);
        // TODO 需要动态计算
        mDistanceTV.setText("0" + "km");

        mNavigateIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlyToast.show("test");

            }
        });

    }

    /**
     * Missing keys fall back to the Bundle defaults: null texts, 0.0 coordinates and type 0, which
     * shows the shop icon.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mPlaceName = bundle.getString("key-name");
        mPlaceAddress = bundle.getString("key-content");
        lng = bundle.getDouble("key-float");
        lat = bundle.getDouble("key-double");
        type = bundle.getInt("key-int");
        mPlaceLatlng = new LatLng(lat, lng);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_map;
    }

    @Override
    protected Fragment getFragment() {

        return null;
    }

    /**
     * The marker is added before the camera moves to it at zoom 17. The location layer is enabled
     * last, and that step may open the permission prompt.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        addMarkersToMap();
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPlaceLatlng, 17));
        enableMyLocation();


    }

    /**
     * The info window anchor is given in fractions of the icon's size: (0.5, 0.2) is horizontally
     * centred and 20% down from the icon's top edge.
     */
    private void addMarkersToMap() {
        mPlace = mMap.addMarker(
                new MarkerOptions().
                        position(mPlaceLatlng).
                        title(mPlaceName).
                        snippet(mPlaceAddress).
                        icon(type == 0 ? BitmapDescriptorFactory.fromResource(R.drawable.icon_place_shop)
                                : BitmapDescriptorFactory.fromResource(R.drawable.icon_place_user)).infoWindowAnchor(0.5f, 0.2f));
    }

    /**
     * Enables the My Location layer if the fine location permission has been granted.
     */
    private void enableMyLocation() {
        // 1. Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 2. Otherwise, request the permission
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
            // The method stops here after asking for permission. onRequestPermissionsResult calls
            // it again once the permission is granted.
            return;
        } else if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        AlyToast.show(getString(R.string.location_get));
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Display the missing permission error dialog when the fragments resume.
            mPermissionDenied = true;
        }
    }

    /**
     * The denial dialog waits until fragments resume, because showing a DialogFragment from the
     * permission callback can run after the state is saved and throw. The flag is cleared so the
     * dialog appears only once for each denial.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    /**
     * Displays a dialog with error message explaining that the location permission is missing.
     */
    private void showMissingPermissionError() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }
}
