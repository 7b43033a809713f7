#!/usr/bin/env bash
# Does what the Android build tools would, for the Maven build (generate-sources): jetifies the
# AARs built on the support libraries, puts every AAR's classes on the class path, makes the
# content database asset from its SQL, and links the resources with aapt into R.java and the
# resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
mvn -q -f src/build/jetifier.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$t/jetifier.cp"
jetify=()
for n in core-0.9.6.0 library-1.4.2 expandableTextView-0.1.4; do
  mv "$t/aars/$n.aar" "$t/aars/$n.support"
  jetify+=("$t/aars/$n.support" "$t/aars/$n.aar")
done
java -cp "$(cat $t/jetifier.cp)" src/build/Jetify.java "${jetify[@]}"
rm -f "$t"/aars/*.support

rm -rf "$t/aar" "$t/generated-sources/r" "$t/assets"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/assets" "$t/classes" "$t/test-classes"
res=()
packages=()
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  unzip -q -o "$f" -d "$d"
  case "$n" in
    monitor-*|espresso-idling-resource-*) out="$t/test-classes" ;;
    *) out="$t/classes" ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$out"
  done
  rm -rf "$out/META-INF"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# aapt 1 reads ids only in the <item type="id"> form
grep -rl '<id name=' "$t"/aar/*/res/values* | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'

sqlite3 "$t/assets/ielts_reading.sqlite" < src/main/db/ielts_reading.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A "$t/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
rm -rf "$t/aars"
