#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), and links their res/ with the app's by Debian's aapt2, giving R classes for
# the app and every library package and the resource APK that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/compiled" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

packages=()
libs=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' \
            && (unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true)
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
        done
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$T/compiled/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/compiled/$name.zip"
        libs+=(-R "$T/compiled/$name.zip")
    fi
done

rm -f "$T/compiled/app.zip"
aapt2 compile --dir src/main/res -o "$T/compiled/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.garlaren.farawaymia$' | paste -sd: -)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R "$T/compiled/app.zip" \
    --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/app.ap_"

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garlaren.farawaymia
EOF
