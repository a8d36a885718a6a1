#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class paths, makes R and the resource apk with Debian's
# aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
t=$PWD/target
x=$t/aar-x

unpack() { # $1: folder of AARs, $2: classes folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$x/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && (cd "$d" && "$jar" xf "$f")
      # aapt v1 rejects some of the newer resource syntax
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name=("[^"]*")[^/]*/>#<item type="id" name=\1/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && "$jar" xf "$j")
    done
    rm -rf "$2/META-INF"
  done
}
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

args=() packages=()
for f in "$t"/aar/main/*.aar; do
  d=$x/$(basename "$f" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.recyclerview's R is the project's own (src/main/java/androidx/recyclerview/R.java)
  if [ -s "$d/R.txt" ] && [ "$p" != androidx.recyclerview ]; then packages+=("$p"); fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixlano.sisterforstudent
EOF
