#!/usr/bin/env bash
# Compiles src/main/res with the libraries' resources (the res/ of each .aar in AARS, brought to
# aapt1's format by build/aar-res.py, after the app's: the app's win) with Debian's aapt.
# OUT/res.ap_ is the resource package that Robolectric loads; OUT/gen holds R.java (non-final ids):
# the manifest's package holds every resource; each package of build/r-packages.txt the app's
# resources and each library's package its own (its aar's R.txt), written by build/r-classes.py.
# src/main/assets are OUT/res.ap_'s assets.
#   usage: build/aapt.sh OUT [AARS]   (AARS: build/android-libs/target/aars)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
aars=${2:-$root/build/android-libs/target/aars}
[ -d "$aars" ] || { echo "aapt.sh: no $aars: build build/android-libs first" >&2; exit 1; }
main=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
rm -rf "$out/gen" && mkdir -p "$out/gen"
python3 "$root/build/aar-res.py" "$aars" "$out/aars" > "$out/libraries.txt"
args=(package -f -m --non-constant-id -J "$out/gen" -M "$root/src/main/AndroidManifest.xml"
      -I /usr/share/android-framework-res/framework-res.apk -F "$out/res.ap_" --output-text-symbols "$out"
      --auto-add-overlay)
[ -d "$root/src/main/res" ] && args+=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
while read -r package lib; do
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
done < "$out/libraries.txt"
aapt "${args[@]}"
python3 "$root/build/r-classes.py" "$out/R.txt" "$root/src/main/res" "$root/build/r-packages.txt" \
  "$out/libraries.txt" "$main" "$out/gen"
