#!/usr/bin/env bash
# Unpacks the AAR dependencies, compiles the app's and the AARs' resources with Debian's aapt v1
# (R classes and the resources .ap_), and writes the config Robolectric reads from the classpath.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=(com.cc.module_material)
[ -d "$root/src/main/res" ] && res_args+=(-S "$root/src/main/res")
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    # Kotlin finds a library's top-level functions (lifecycleScope, isGone) through its .kotlin_module
    [ -f "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 takes neither <id name=".."/> nor a format on a redeclared android: attr
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# SmartRefreshLayout 2.x is built against the old support library: point it at androidx
java -cp "$target/jetify/*" "$root/build/Jetify.java" "$classes/com/scwang"
# and its AppBarLayout, which the JVM's verifier loads where SmartRefreshLayout names it
unzip -qo "$target/jetify/material-1.4.0.aar" classes.jar -d "$target/jetify/material"
unzip -qo "$target/jetify/material/classes.jar" 'com/google/android/material/appbar/AppBarLayout*' -d "$classes"

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cc.superwallpaper
PROPS
