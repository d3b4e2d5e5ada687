#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars (target/test-aars for tests) onto the class
# folders, then runs Debian's aapt once to make R and the resource apk, and writes the
# class-path file that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/android" "$t/test-config/com/android/tools" src/main/assets
res=()
unpack() { # $1: folder of AARs, $2: class folder
  local a d j
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || [ $? -eq 11 ]; fi
    done
    if [ "$2" = "$t/classes" ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  done
  return 0
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"
extra=cn.com.comlibs:cn.com.jalmevan.commom:cn.com.jalmevan.wallet:de.hdodenhof.circleimageview
extra=$extra:android.support.compat:android.support.coordinatorlayout:android.support.design
extra=$extra:android.support.mediacompat:android.support.transition:android.support.v7.appcompat
extra=$extra:android.support.v7.cardview:android.support.v7.gridlayout:android.support.v7.recyclerview
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/android/resources.ap_"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=cn.com.jalmevan.distribution
PROPS
# the app carries its own Manifest class (distribution/Manifest.java)
find "$t/generated-sources/r" -name Manifest.java -delete
