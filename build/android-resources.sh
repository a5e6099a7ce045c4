#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt), makes R for the app,
# its base module and each library with res, and the resource apk that Robolectric loads.
set -euo pipefail
T=$1
S=() P=com.base.basemodule
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for a in "$T"/aar-files/*.aar "$T"/aar-test-files/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar) d="$T/aars/$(basename "$a" .aar)" dest="$T/classes"
  case "$a" in */aar-test-files/*) dest="$T/test-classes" ;; esac
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'
  done
  if [ "$dest" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res")
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" \
  --extra-packages "$P" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.allelia.forgiveit
PROPS
