#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (Debian's aapt), generates the R
# classes of the library packages, puts the AAR classes into target/classes and tells Robolectric
# where the resource APK and manifest are. Run by Maven in generate-sources, after the AARs are
# unpacked into target/aars.
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN" "$T/classes" "$T/test-config/com/android/tools"

res=(-S src/main/res)
pkgs=()
for file in "$T"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  # aapt v1 knows neither the <id> tag, nor a format on an android: attribute, nor a fraction as a
  # dimen, nor an id used in a layout before it is declared; Debian's framework-res is API 29, so
  # resources for API 30 and up are dropped and android:lStar (API 31) becomes a local attribute
  # under the R field name the library code reads.
  rm -rf "$aar"/res/*-v3[0-9]*
  [ -d "$aar/res" ] && find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
    -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  [ -d "$aar/res" ] && find "$aar/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/resources.ap_"
# The app's own R is the committed one; public.xml pins its ids in the resource APK.
rm -f "$GEN"/com/seldatro/english/learn/R.java

cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.seldatro.english.learn
EOF
