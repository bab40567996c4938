#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (Maven puts none on a class path), puts their
# classes on the class path and makes R for the app and each library with Debian's aapt.
set -eu
cd "$(dirname "$0")/.."
t=target
unpack() { # unpack <aar folder> <classes folder>
    for aar in "$t/aar/$1"/*.aar; do
        d="${aar%.aar}"
        rm -rf "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack main "$t/classes"
unpack test "$t/test-classes"

args=(-S src/main/res)
packages=()
for d in "$t"/aar/main/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

# Robolectric reads the app's manifest and resources from here.
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dallano.stickerextractor2
PROPS
