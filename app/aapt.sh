#!/usr/bin/env bash
# Makes R for the app and every library package from the app's res and the aars' res, the resource apk
# Robolectric loads, and the test config that points Robolectric at them.
set -euo pipefail
app="$(cd "$(dirname "$0")" && pwd)"
root="$app/.."
target="$app/target"
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
packages="com.draradex.apparms:com.draradex.huojiebao"
for dir in "$root"/libs/target/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && packages="$packages:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$packages" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.draradex.whitecard
PROPS
