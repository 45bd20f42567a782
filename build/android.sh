#!/usr/bin/env bash
# The Android step of the Maven build (phase generate-sources), in place of Gradle's Android plugin:
#  1. unpacks every AAR that Maven resolved (lists in target/aar-main.txt and target/aar-test.txt)
#     and puts its classes into target/classes, or target/test-classes for test-only AARs;
#  2. runs Debian's aapt over the manifest and src/main/res merged with the AARs' res/, which
#     writes R for the app's package, its other R packages and each library package, and the
#     resource package that Robolectric reads;
#  3. writes test_config.properties, Robolectric's pointer to the manifest and that package.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the app's code imports besides the manifest package.
OWN_R_PACKAGES=com.norvera.chat.video:com.valdevia.chat.bean:app.video.chat.core:app.video.core.base

package_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

# aapt v1 reads older resource syntax than aapt2 wrote into newer AARs: rewrite the unpacked copy.
fix_res() {
    local res=$1
    [ -d "$res" ] || return 0
    find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
    find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# Unpacks one AAR (once) and its jars into the class directory given.
unpack() {
    local aar=$1 out=$2 dir
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        fix_res "$dir/res"
    fi
    mkdir -p "$out"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    rm -rf "$out/module-info.class" "$out/META-INF/MANIFEST.MF" "$out/META-INF/versions"
    AAR_DIRS+=("$dir")
}

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

AAR_DIRS=()
declare -A MAIN=()
while read -r aar; do MAIN[$aar]=1; unpack "$aar" "$T/classes"; done < <(split "$T/aar-main.txt")
MAIN_DIRS=("${AAR_DIRS[@]}")
while read -r aar; do
    [ -n "${MAIN[$aar]:-}" ] || unpack "$aar" "$T/test-classes"
done < <(split "$T/aar-test.txt")

PKG=$(package_of "$MANIFEST")
EXTRA=$OWN_R_PACKAGES
ARGS=()
[ -d src/main/res ] && ARGS+=(-S src/main/res)
[ -d src/main/assets ] && ARGS+=(-A src/main/assets)
for dir in "${MAIN_DIRS[@]}"; do
    lib=$(package_of "$dir/AndroidManifest.xml")
    [ -n "$lib" ] && [ "$lib" != "$PKG" ] && EXTRA=$EXTRA:$lib
    [ -d "$dir/res" ] && ARGS+=(-S "$dir/res")
    [ -d "$dir/assets" ] && ARGS+=(-A "$dir/assets")
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK" \
    "${ARGS[@]}" --custom-package "$PKG" --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
