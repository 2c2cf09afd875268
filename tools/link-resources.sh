#!/usr/bin/env bash
# Build step run by Maven in generate-sources (there is no Android Gradle plugin here).
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes) and links the app's res and assets with every AAR's res through
# Debian's aapt: R.java for the app and for each library package, and target/resources.ap_, which
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
rm -rf target/aar-unpacked target/generated-sources/r
mkdir -p target/aar-unpacked target/classes target/generated-sources/r target/classes/com/android/tools

res_args=()
packages=()
for aar in target/aar/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# aapt v1 does not take some aapt2-only syntax that newer AARs ship: bare <id name="x"/> items,
# a format on a re-declared android: attr, and forward references to ids in layouts.
find target/aar-unpacked -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -pi -e '
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]+" (name="android:[^"]+")}{<attr $1}g;
  s{(<attr name="android:[^"]+") format="[^"]+"}{$1}g;
  s{"\@id/}{"\@+id/}g if $ARGV =~ m{/layout[^/]*/};'

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_

# aapt's javadoc makes the R classes many times larger, which slows javac and kapt down.
find target/generated-sources/r -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/\s*}{}gs'

cat > target/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.zenretra.trueorfalse
PROPS
