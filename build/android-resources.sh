#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources), since there is
# no Android Gradle plugin here:
#  - unpacks every AAR the build uses and puts its classes.jar and libs/*.jar into
#    target/classes (test-only AARs into target/test-classes), so javac and surefire see them;
#  - runs Debian's aapt once over the app's resources and the AARs' resources, which writes
#    R.java for the app and for each library package, and the resources APK Robolectric loads;
#  - writes the test_config.properties through which Robolectric finds manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

rm -rf "$target/aar" "$target/generated-sources/aapt"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=()
packages=()
unpack() { # $1 = AAR list written by maven-dependency-plugin, $2 = where its classes go
  tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$target/aars-runtime.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

for dir in "$target"/aar/*; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.allevik.android
PROPS
