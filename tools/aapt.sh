#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml, exec-maven-plugin).
# Input : target/aar-files/main/*.aar  (compile-scope AARs, copied in initialize)
#         target/aar-files/test/*.aar  (test-scope AARs, e.g. androidx.test:monitor)
# Output: target/classes/...                     classes.jar (+ libs/*.jar) of every compile AAR
#         target/test-classes/...                classes.jar of every test AAR
#         target/generated-sources/r/...         R.java for the app package + every AAR package
#         target/resources.ap_                   binary resources (resources.arsc + res/) for Robolectric
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip is ~10x faster than `jar xf` here (one JVM start per archive); jar is the fallback.
extract() { # $1 = archive, $2 = destination dir
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

unpack_aars() { # $1 = dir with .aar files, $2 = dir to unpack into (one subdir per aar)
  rm -rf "$2"
  mkdir -p "$2"
  local a
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    local d="$2/$(basename "$a" .aar)"
    mkdir -p "$d"
    extract "$a" "$d"
  done
}
unpack_aars "$TARGET/aar-files/main" "$TARGET/aars"
unpack_aars "$TARGET/aar-files/test" "$TARGET/test-aars"

extract_jars() { # $1 = unpacked-aars dir, $2 = destination classes dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  local j
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$2"
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
extract_jars "$TARGET/aars" "$TARGET/classes"
extract_jars "$TARGET/test-aars" "$TARGET/test-classes"

RES_ARGS=()
PKGS=()
for d in "$TARGET"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "${d}res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS=()
[ -d "$BASEDIR/assets" ] && ASSETS=(-A "$BASEDIR/assets")

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN"
# First -S wins on duplicates (app res overrides libraries); --auto-add-overlay
# accepts resources that exist only in the later -S dirs.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/AndroidManifest.xml" \
  -S "$BASEDIR/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_" \
  -J "$GEN"

CFG="$TARGET/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "aapt.sh: R.java for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; resources in $TARGET/resources.ap_"
