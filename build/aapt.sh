#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt: OUT/gen holds R.java (non-final ids) for the manifest's
# package and, through --extra-packages, for every package in build/r-packages.txt; OUT/res.ap_ is
# the resource package that Robolectric loads.   usage: build/aapt.sh OUT
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
rm -rf "$out/gen" && mkdir -p "$out/gen"
extra=$(grep -v '^#' "$root/build/r-packages.txt" 2>/dev/null | grep . | paste -sd: || true)
args=(package -f -m --non-constant-id -J "$out/gen" -M "$root/src/main/AndroidManifest.xml"
      -I /usr/share/android-framework-res/framework-res.apk -F "$out/res.ap_")
[ -d "$root/src/main/res" ] && args+=(-S "$root/src/main/res")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
aapt "${args[@]}"
