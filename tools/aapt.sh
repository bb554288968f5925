#!/bin/bash
# Unpacks the AARs Maven copied, makes R with Debian's aapt and puts the AARs' classes on the class path.
# Called by the pom in generate-sources: tools/aapt.sh <target dir>
set -e
T="$1"
unpack() { # $1 aar folder, $2 unpack folder, $3 classes folder
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qqo "$j" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]; fi
    done
  done
  return 0
}
unpack "$T/aar-files" "$T/aar" "$T/classes"
unpack "$T/aar-test-files" "$T/aar-test" "$T/test-classes"
S=(-S src/main/res)
P=()
for d in $(ls -d "$T"/aar/*/ | sort); do
  case "$d" in */androidx.*) continue;; esac # only androidx.core's classes are used; its res clash with support-compat's
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd: -)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${S[@]}" -A src/main/assets --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/xinyu.ap_"
