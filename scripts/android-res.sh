#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root:
#  - unpacks the AARs that copy-dependencies put in target/aar: classes.jar (and libs/*.jar) into
#    target/classes, test-only AARs into target/test-classes;
#  - links the app's resources and the libraries' with Debian's aapt against framework-res.apk, giving
#    R.java for the app and for each library package (final ids) and the resource package;
#  - writes com/android/tools/test_config.properties, where Robolectric finds the manifest and resources.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$X/$name
    unzip -q -o "$aar" -d "$dir"
    dest=$T/classes
    [ -f "$T/aar/main/$name.aar" ] || dest=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 reads <item type="id"/> but not the short form <id/> that newer AARs use.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages+=("$pkg")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$extra" 2> >(grep -v 'libpng warning' >&2)

# aapt takes only ASCII asset names (the app's fonts have Chinese ones): the assets go into the
# package with jar, stored as they are.
if [ -d src/main/assets ]; then
    mkdir -p "$X/assets-root"
    cp -r src/main/assets "$X/assets-root/assets"
    jar uf0M "$T/resources.ap_" -C "$X/assets-root" assets
fi

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.selviro.sculpture
EOF
