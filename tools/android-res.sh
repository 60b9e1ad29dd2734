#!/usr/bin/env bash
# Android build steps that Maven lacks, run by maven-antrun-plugin in generate-sources:
#  1. unpack the AARs copied by maven-dependency-plugin; their classes.jar (and libs/*.jar) go into
#     target/classes (test AARs: target/test-classes), so every compile and test class path has them
#  2. minimal manifest merge (library <application> children and permissions into the app's)
#  3. aapt (v1, Debian) compiles the app's res/ with every library's res/ (overlays, app first),
#     writes R.java for the app package and for each library package whose R the library
#     bytecode references, and packages target/android/resources.ap_
#  4. view binding classes for the layouts whose binding is not a source file
#  5. Robolectric's com/android/tools/test_config.properties (binary resources mode)
# Inputs come from env: AAPT, FRAMEWORK_RES, APP_PACKAGE, BUILD_DIR, JAVA_HOME.
# After changing dependency versions, run `mvn clean` (stale classes stay in target/classes).
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
BUILD_DIR=${BUILD_DIR:-target}
BASE=$(pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AAR_DIR=$BUILD_DIR/aar/main
CLASSES=$BUILD_DIR/classes
TEST_CLASSES=$BUILD_DIR/test-classes
GEN=$BUILD_DIR/generated-sources/aapt
OUT=$BUILD_DIR/android
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# Unpack: <dir>.aar -> <dir>/<name>/ ; classes.jar and libs/*.jar -> class output directory
extract() { # zip destdir
  mkdir -p "$2" && unzip -q -o "$1" -d "$2"
}
# AAR res/ is written by newer tools (aapt2 era); make it digestible for aapt v1:
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> -> <attr name="android:foo"/> (inside declare-styleable
#    aapt v1 takes a format on a framework attr as a redefinition)
aapt1_compat() { # res-dir
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
  #  - "@id/x" in layouts/menus/xml: aapt v1 does not see ids declared later in the file -> "@+id/x"
  find "$1" -mindepth 2 -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i \
    -e 's#"@id/#"@+id/#g'
}
unpack_aars() { # files-dir unpack-dir classes-dir
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$2/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; extract "$f" "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then extract "$j" "$3"; fi
      done
      [ -d "$d/res" ] && aapt1_compat "$d/res"
      touch "$d"
    fi
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack_aars "$BUILD_DIR/aar/main-files" "$AAR_DIR" "$CLASSES"
unpack_aars "$BUILD_DIR/aar/test-files" "$BUILD_DIR/aar/test" "$TEST_CLASSES"

# Libraries in alphabetical order (for overlays the first -S wins; the app's own res comes first)
libs=()
for d in "$AAR_DIR"/*/; do libs+=("${d%/}"); done

STAGE=$OUT/res-app
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$APP_RES" "$STAGE"
aapt1_compat "$STAGE"
# the manifest package (context.packageName); R is generated into APP_PACKAGE
MANIFEST_PACKAGE=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')

res_args=(-S "$STAGE")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
pkgs=()
for d in "${libs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
  fi
done
# R classes are needed only for the packages whose R the library bytecode references
# (an AAR's classes.jar has no R class).
referenced=$(for d in "${libs[@]}"; do [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' 2>/dev/null; done \
  | grep -aoE '(^|[^A-Za-z0-9_/$])[a-z][A-Za-z0-9_]*(/[A-Za-z0-9_]+)+/R\$' | sed -E 's#^[^a-z]##; s#/R\$$##' | tr / . | sort -u || true)
pkgs=($(printf '%s\n' "${pkgs[@]}" $referenced | sort | uniq -d))
# a package referenced but declared by no AAR manifest (rare) is added as well
# androidx.cardview's R is a source file of the app, with fixed ids (res/values/public.xml)
for r in $referenced; do [ "$r" = androidx.cardview ] && continue; case " ${pkgs[*]} " in *" $r "*) ;; *) pkgs+=("$r");; esac; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# Minimal manifest merge: the libraries' <application> children (providers, services...) and
# <uses-permission> go into the app manifest, ${applicationId} replaced by the app package.
MERGED=$OUT/AndroidManifest.xml
lib_parts=$OUT/lib-manifest-parts.xml
: > "$lib_parts"
for d in "${libs[@]}"; do
  m=$d/AndroidManifest.xml; [ -f "$m" ] || continue
  flat=$(tr '\n' ' ' < "$m")
  printf '%s\n' "$flat" | grep -oE '<uses-permission[^>]*/>' >> "$lib_parts" || true
  printf '%s\n' "$flat" | sed -n 's#.*<application\(>\|[[:space:]][^>]*[^/]>\)\(.*\)</application>.*#\2#p' >> "$lib_parts"
done
sed -i "s/\${applicationId}/$MANIFEST_PACKAGE/g" "$lib_parts"
awk -v parts="$lib_parts" '/<\/application>/ { while ((getline l < parts) > 0) print "        " l } { print }' "$MANIFEST" > "$MERGED"

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MERGED" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -F "$APK" ${AAPT_EXTRA_ARGS:-}
set +x

# aapt's R.java is ~80% javadoc: strip it (javac/kotlinc parse every R.java).
find "$GEN" -name R.java -print0 | while IFS= read -r -d '' r; do
  awk '/^[[:space:]]*\/\*\*/{c=1} !c{print} c&&/\*\//{c=0}' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
done

# View binding classes (<app package>.databinding.*Binding), as the Android Gradle plugin's viewBinding would.
"${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASE/tools/ViewBindingGen.java" "$APP_RES" "$GEN" "$APP_PACKAGE" "$BASE/src/main/java"

# Robolectric (binary resources mode) finds the apk and manifest through this file.
CFG=$BUILD_DIR/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$OUT" && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$OUT" && pwd)/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, ${#pkgs[@]} library packages -> $APK"
