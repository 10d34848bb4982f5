#!/bin/bash
# Android resources + AAR classes for a plain Maven build (exec-maven-plugin, generate-sources).
# In:  target/aars/*.aar (maven-dependency-plugin copy-dependencies).
# Out: AAR classes.jar contents in target/classes; target/generated-sources/aapt/**/R.java for the
#      app and every library package (same ids); target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}  # API 29
GEN=target/generated-sources/aapt
rm -rf target/aar "$GEN" && mkdir -p target/aar target/classes "$GEN"
res=(-S src/main/res) pkgs=()
for aar in target/aars/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi; done
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -oE '\spackage="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # --- aapt v1 workarounds ---
  # API 30+ qualified resources need a newer framework-res.apk than aapt's API 29: drop them
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # <id name> tag; <dimen>N%</dimen>; android:lStar (API 31) in styleables -> local attr (keeps the
  # R.styleable.*_android_lStar field); a format on a framework attr counts as a redefinition
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  # <macro> (aapt2 only, material >= 1.6): substitute @macro/x references, drop the definitions
  if grep -qs '<macro ' "$d"/res/values/values.xml; then
    sed -nE 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' "$d"/res/values/values.xml > "$d/macros.sed"
    used=$(grep -rl '@macro/' "$d/res" || true); [ -z "$used" ] || sed -i -f "$d/macros.sed" $used
    sed -i '/<macro /d' "$d"/res/values/values.xml
  fi
  # forward references to ids declared later in the same file: aapt v1 needs @+id
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F target/resources.ap_
# Library R classes: empty subclasses of the app's R classes, so every id is the same (the JVM
# resolves R$id.x through superclasses). Same result as aapt --extra-packages, ~20 s faster.
pkgs+=(app)  # app.R, imported by two adapters
app=$(grep -oE '\spackage="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
R=$GEN/${app//.//}/R.java
sed -i 's/^    public static final class /    public static class /' "$R"
types=$(sed -n 's/^    public static class \([a-z_]*\) {$/\1/p' "$R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app"); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $app.R.$t {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done
