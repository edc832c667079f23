#!/usr/bin/env bash
# Unpacks each .aar that Maven copied into target/aar, puts its classes into target/classes,
# and runs aapt once over the app's and the libraries' resources: R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes/com/android/tools" "$out/generated-sources/r" "$out/aar-unpacked"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
