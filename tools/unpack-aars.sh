#!/usr/bin/env bash
# Unzips every AAR in $1/aar-files to $1/aars/<name>/ and merges each classes.jar and libs/*.jar into
# $1/classes, so that the libs module's jar holds the classes of all Android libraries.
set -euo pipefail
t="$1"
rm -rf "$t/aars" "$t/classes"
mkdir -p "$t/aars" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aars/$n"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  done
done
# R classes of the libraries come from the app's aapt run
find "$t/classes" \( -name 'R.class' -o -name 'R$*.class' \) -delete
