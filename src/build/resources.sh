#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
# target/classes, their res/ is compiled with the app's res/ by aapt, which writes the R classes
# to target/generated-sources/r and the resource table, with the AARs' assets, to
# target/resources.ap_, with the app's own assets (src/main/assets).
set -euo pipefail
cd "$(dirname "$0")/../.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-res" "$target/assets"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-res/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
cp -r src/main/assets/. "$target/assets/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A "$target/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# The app's own R is a source file (src/main/java/com/galribex/livechat/R.java), pinned by
# res/values/public.xml; aapt's copy of it is dropped.
rm -f "$target/generated-sources/r/com/galribex/livechat/R.java"
