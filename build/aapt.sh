#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, links the
# app's res with theirs through Debian's aapt (writing R for the app and each library package) and
# tells Robolectric where the manifest and the resource package are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for aar in "$t"/aar/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [[ " ${pkgs[*]-} " == *" $p "* ]] || pkgs+=("$p")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velrito.dailypost
PROPS
