#!/usr/bin/env bash
# Makes R.java and the resource APK with Debian's aapt: the app's res first, then each AAR's
# (normalized by normalize-res.py), and the assets of the AARs and the app.
# Usage: aapt.sh MANIFEST APP_RES AARS_DIR TARGET_DIR [APP_ASSETS]
set -euo pipefail
manifest="$1"; appres="$2"; aars="$3"; t="$4"; appassets="${5:-}"
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$t/generated-sources/r"
args=()
while read -r d; do args+=(-S "$d"); done < <(python3 "$here/normalize-res.py" "$aars" "$t/res-normalized")
rm -rf "$t/merged-assets"; mkdir -p "$t/merged-assets"
for a in "$aars"/*/assets "$appassets"; do
  [ -n "$a" ] && [ -d "$a" ] && cp -r "$a"/. "$t/merged-assets/"
done
pkgs=$(for m in "$aars"/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$appres" "${args[@]}" -A "$t/merged-assets" \
  -J "$t/generated-sources/r" --extra-packages "$pkgs" \
  -F "$t/app.ap_"
