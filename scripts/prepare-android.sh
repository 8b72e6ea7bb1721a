#!/bin/bash
# Unpacks the AARs that Maven copied to <build dir>/aars (argument 1, default target) (their classes go to target/classes, their
# resources next to them) and runs aapt over the app's and the AARs' resources. aapt writes R for
# the app and for every AAR package into target/generated-sources/r, and the resource table that
# Robolectric loads into target/resources.apk. aapt is skipped while that APK is newer than its inputs.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
aars=$target/aars
unpacked=$target/aar
gen=$target/generated-sources/r
apk=$target/resources.apk
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$target/classes" "$gen"

res_args=(-S src/main/res)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
packages=(com.kernal.bankcard com.ixlafen.scancardnum)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir.done" ] || [ "$aar" -nt "$dir.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    touch "$dir.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$aars" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
  -J "$gen" -F "$apk.tmp" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -f "$gen/com/evvodex/project/Manifest.java"
mv "$apk.tmp" "$apk"
