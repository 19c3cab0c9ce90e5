#!/bin/bash
# Run by maven-antrun (generate-sources) with the path of every AAR Maven resolved (any scope, transitive).
# AAR classes -> target/classes; aapt -> R.java for the app + every library package with res,
# target/resources.ap_ (binary res + assets); Robolectric's com/android/tools/test_config.properties.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes target/test-classes/com/android/tools
ARGS=() PKGS=()
for a in "$@"; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] || continue
  grep -rlZ '<id ' "$d/res" | xargs -0r sed -i 's/<id name=/<item type="id" name=/g' # aapt1 has no <id/>
  ARGS+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.eldelor.Vtune
EOT
