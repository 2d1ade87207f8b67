#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aar
# (compile scope) and target/aar-test (all scopes), puts their classes on the class path, then runs
# aapt over the app's resources and the AARs' to make the R classes and the resource table that
# Robolectric loads (written to com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target/aar-unpacked
mkdir -p "$out" target/classes target/test-classes/com/android/tools target/generated-sources/r target/res
res_args=()
pkgs=()
unpack() { # $1 aar, $2 class output folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$out/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" 2>/dev/null || [ $? -eq 1 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for aar in target/aar/*.aar; do [ -f "$aar" ] && unpack "$aar" target/classes; done
for aar in target/aar-test/*.aar; do
  [ -f "$aar" ] && [ ! -f "target/aar/$(basename "$aar")" ] && unpack "$aar" target/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J target/generated-sources/r -S src/main/res "${res_args[@]}" --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} -M src/main/AndroidManifest.xml "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/res/resources.ap_
android_custom_package=com.zhuok.alrerel
PROPS
