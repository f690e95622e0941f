#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for (run by the pom in generate-sources):
#  1. the AARs that the pom copied to target/aar: classes.jar (and libs/*.jar) unpacked into target/classes,
#     so they are on the compile and test class path; res/ and the package name kept for the link;
#  2. Debian's aapt links src/main/res with the libraries' res against the framework of API 29, writes
#     com.belriro.sport.R and each library package's R into target/generated-sources/r, and the linked
#     resources into target/resources.ap_;
#  3. Robolectric's test_config.properties points at the manifest, res, assets and that .ap_.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
packages=(); resdirs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$t/aar-res/$name
  mkdir -p "$tmp"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x "META-INF/*" -d "$t/classes" 2>/dev/null || true
  done
  rm -rf "$tmp/classes.jar" "$tmp/libs"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)")
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    # aapt 1 knows <item type="id" name="x"/> but not its short form <id name="x"/>, which newer AARs use
    find "$tmp/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$tmp/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com\.belriro\.sport$' | sort -u | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.belriro.sport
PROPS
