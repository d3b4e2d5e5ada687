/*
 * A search bar that shows either a read-only TextView or an editable EditText, chosen by isSearch,
 * plus a cancel view that clears the input. init reads the styled attributes, inflates the layout,
 * wires the internal TextWatcher and the cancel click, and applies input type and IME options. It
 * then calls initState, which swaps the two views' visibility and pushes both hints. The internal
 * watcher forwards every callback to the single external watcher and shows cancel only while the
 * text is non-empty. Each setter that changes mode or a hint reruns initState.
 */
package cn.com.jalmevan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.comlibs.R;

public class CstSearchLayout extends RelativeLayout {

    private TextView displayTv;
    private EditText searchEt;
    private View cancel;

    private boolean isSearch;
    private String displayHint;
    private String searchHint;

    private int inputType;
    private int imeOptions;

    public CstSearchLayout(Context context, boolean isSearch) {
        super(context);
        // isSearch must be assigned before init, because init ends in initState, which reads it to
        // pick the visible view.
        this.isSearch = isSearch;
        init(context, null);
    }

    public CstSearchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CstSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CstSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CstSearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * When attrs is null nothing is read, so inputType and imeOptions keep their field default of
     * 0, the EditText gets those values, and both hints stay null.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CstSearchLayout);
            isSearch = a.getBoolean(R.styleable.CstSearchLayout_is_search, false);
            searchHint = a.getString(R.styleable.CstSearchLayout_search_hint);
            displayHint = a.getString(R.styleable.CstSearchLayout_display_hint);
            inputType = a.getInteger(R.styleable.CstSearchLayout_search_inputType, 15);
            imeOptions = a.getInteger(R.styleable.CstSearchLayout_search_ime_options, EditorInfo.IME_ACTION_NEXT);
            // recycle hands the TypedArray back to the framework, so it has to come after the last
            // attribute read.
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.cst_search_layout, this);
        displayTv = findViewById(R.id.search_tv);
        searchEt = findViewById(R.id.search_et);
        cancel = findViewById(R.id.search_cancel);

        NoNullUtils.addTextChangedListener(searchEt, mTextWatcher);

        NoNullUtils.setOnClickListener(cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != searchEt){
                    // Setting empty text also fires afterTextChanged, which hides cancel through
                    // the watcher; the explicit GONE hides it as well.
                    searchEt.setText("");
                    cancel.setVisibility(GONE);
                }
            }
        });

        if(null != searchEt) {
            searchEt.setInputType(inputType);
            searchEt.setImeOptions(imeOptions);
        }
        initState();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (textWatcher != null) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textWatcher != null){
                textWatcher.afterTextChanged(s);
            }
            // Visibility follows the text length: typing one character shows cancel, and deleting
            // back to empty hides it.
            if (null == s || s.length() <= 0){
                NoNullUtils.setVisible(cancel, false);
            } else {
               NoNullUtils.setVisible(cancel, true);
            }
        }
    };

    public boolean isSearch() {
        return isSearch;
    }

    /**
     * Entering search mode also makes the EditText focusable and requests focus; leaving it only
     * swaps visibility and leaves focus as it is.
     */
    public void setSearch(boolean search) {
        isSearch = search;
        initState();
        if (search && searchEt != null){
            searchEt.setFocusable(true);
            searchEt.setFocusableInTouchMode(true);
            searchEt.requestFocus();
        }

    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        initState();
    }

    public String getDisplayHint() {
        return displayHint;
    }

    public void setDisplayHint(String displayHint) {
        this.displayHint = displayHint;
        initState();
    }

    public void setText(String s){
        if (null != searchEt){
            // null becomes an empty string, so the EditText always receives text, and the watcher
            // runs and hides cancel.
            s = s == null ? "" : s;
            searchEt.setText(s);
        }
    }

    public String getText(){
        return NoNullUtils.getText(searchEt);
    }

    /**
     * Cancel is hidden first, so any mode or hint change hides it even while the EditText still
     * holds text, until the next edit shows it again.
     */
    private void initState(){
        cancel.setVisibility(GONE);
       if (isSearch){
           NoNullUtils.setVisible(searchEt, true);
           NoNullUtils.setVisible(displayTv, false);
       } else {
           NoNullUtils.setVisible(searchEt, false);
           NoNullUtils.setVisible(displayTv, true);
       }


        NoNullUtils.setHintText(searchEt, searchHint);
        NoNullUtils.setText(displayTv, displayHint);
    }


    /**
     * Only one external watcher is held, so a second call replaces the first instead of adding to
     * it.
     */
    private TextWatcher textWatcher;
    public void addTextChangedListener(TextWatcher textWatcher){
        this.textWatcher = textWatcher;
    }

    public EditText getSearchEt() {
        return searchEt;
    }

    public String getInputContent(){
        return NoNullUtils.getText(searchEt);
    }

}
