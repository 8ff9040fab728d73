#!/bin/bash
# Generate-sources step of the Maven build (Maven can't unpack AARs): puts each library AAR's
# classes on the class path, links the app's and the libraries' resources with aapt into R
# classes and an apk for Robolectric, and builds the native library stand-in from stubs/.
set -e
out=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/native" "$out/aar"
args=() pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/app.apk"
gcc -shared -fPIC -o "$out/native/libNativeImageProcessor.so" "$base/stubs/native/NativeImageProcessor.c"
