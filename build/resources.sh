#!/usr/bin/env bash
# Android resources without Gradle: extracts the libraries' resources from target/android-libs,
# rewrites what Debian's aapt (v1, API 29) can't read, and runs aapt once to make every R class
# (target/generated-sources/r) and the resource table Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aarx $T/generated-sources/r
mkdir -p $T/aarx $T/generated-sources/r
# The project's own R packages: one resource folder serves them all.
pkgs=(co.belvirex.commonui co.belvirex.commonuicompose co.belvirex.commondomain com.dorsalin.sdk)
res=(-S src/main/res)
for aar in $T/android-libs/*.aar; do
  d=$T/aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || unzip -qo "$aar" AndroidManifest.xml -d "$d"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    python3 build/fix-res.py "$d/res"
    res+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
# android:lStar (API 31) is left out above; androidx.core still reads its styleable index, which
# aapt can't make here: it points at the library's own lStar attribute instead.
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's/(public static int ColorStateListItem_lStar = ([0-9]+);)/\1 public static int ColorStateListItem_android_lStar = \2;/' {} +
