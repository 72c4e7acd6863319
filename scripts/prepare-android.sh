#!/usr/bin/env bash
# Run by Maven in its initialize phase (see pom.xml). Maven puts no AAR on a class path, so this:
#  1. unpacks each AAR in target/aar-files and starts target/classes afresh from their classes
#     (androidx.test's go to target/test-classes); collects their res/ folders, assets and
#     manifest packages for aapt;
#  2. runs Debian's aapt to make R (dk.lannerex.siesta, dk.lannerex.omron, dk.lannerex.pdfviewer
#     and each AAR's package) and the resources apk that Robolectric reads;
#  3. writes Robolectric's com/android/tools/test_config.properties;
#  4. copies src/main/java and stubs/ into target/sources, less the files on the one exclusion
#     list, excluded-sources.txt (or the copy named by $2), which Kotlin and javac then compile.
set -euo pipefail
T=$(realpath -m "$1")
EXCLUSIONS=${2:-excluded-sources.txt}
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/aar" "$T/aar-classes" "$T/aar-test-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES_ARGS=()
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d src/main/assets ] && cp -a src/main/assets/. "$T/assets/"
PACKAGES="dk.lannerex.siesta:dk.lannerex.pdfviewer"
for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir/.classes-unpacked" ] || [ "$aar" -nt "$dir/.classes-unpacked" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        dest="$T/aar-classes"
        case "$name" in androidx.test*) dest="$T/aar-test-classes" ;; esac
        for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$j" ] && (cd "$dest" && jar xf "$j" && rm -rf META-INF)
        done
        touch "$dir/.classes-unpacked"
    fi
    case "$name" in androidx.test*) continue ;; esac
    [ -d "$dir/assets" ] && cp -a "$dir/assets/." "$T/assets/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        PACKAGES="$PACKAGES:$pkg"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A "$T/assets" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$PACKAGES"
# The first commit ships its own dk.lannerex.siesta.Manifest (the C2D permission's name).
rm -f "$T/generated-sources/r/dk/lannerex/siesta/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=dk.lannerex.omron
PROPS

# target/classes holds the AARs' classes and what this build compiles, never classes of files
# that are no longer compiled.
rm -rf "$T/classes"; cp -a "$T/aar-classes" "$T/classes"
cp -a "$T/aar-test-classes/." "$T/test-classes/"

# Sources to compile: everything but the excluded files (path, then '#' and the reason).
rm -rf "$T/sources"; mkdir -p "$T/sources"
grep -v '^\s*#' "$EXCLUSIONS" | sed 's/#.*//' | awk 'NF {print $1}' | sort -u > "$T/excluded.lst"
for base in src/main/java stubs; do
    [ -d "$base" ] || continue
    (cd "$base" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
        if ! grep -qxF "$base/$f" "$T/excluded.lst"; then
            mkdir -p "$T/sources/$(dirname "$f")"
            cp -p "$base/$f" "$T/sources/$f"
        fi
    done
done
