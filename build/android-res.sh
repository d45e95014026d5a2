#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, compiles the app's resources with Debian's
# aapt into the R sources and a resource package (with the app's assets), and writes the
# test_config.properties that Robolectric reads to load them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.smallgoal.luck.release
EXTRA=com.app.pocketmoney:com.app.pocketmoney.ads:com.cc.evangelion:com.db.ta.sdk:com.umeng.message.lib
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_dirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$T/aar/$name"
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$out" 2>/dev/null || true
  fi
  # test-only AARs go to the test class path, the others to the main one
  case "$name" in androidx.test.*) dest="$T/test-classes" ;; *) dest="$T/classes" ;; esac
  if [ -f "$out/classes.jar" ] && [ ! -f "$out/.unpacked" ]; then
    unzip -q -o "$out/classes.jar" -x "META-INF/*" -d "$dest" || [ $? -eq 11 ]  # 11: only META-INF
    touch "$out/.unpacked"
  fi
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_dirs+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && EXTRA="$EXTRA:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/app-res.apk"
abs=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$T/app-res.apk
android_custom_package=$APP_PACKAGE
PROPS
