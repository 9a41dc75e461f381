#!/usr/bin/env bash
# AAR + Android resource step of the plain-Maven build; exec-maven-plugin runs it in
# generate-sources from ${project.basedir}. Inputs (environment, set in pom.xml):
#   AAR_MAIN  file listing the compile-scope AARs, ':'-separated, in class-path order
#   AAR_ALL   the same for all scopes (test-only AARs = AAR_ALL minus AAR_MAIN)
#   BUILD_DIR ${project.build.directory}
#   FRAMEWORK_RES (optional) framework-res.apk that aapt links against
# What it does:
#   1. unpacks each AAR into $BUILD_DIR/aar/NN-name/
#   2. extracts classes.jar and libs/*.jar of compile AARs into $BUILD_DIR/classes
#      (javac and surefire both see that directory) and of test-only AARs into
#      $BUILD_DIR/test-classes
#   3. runs aapt once over src/main/res plus every AAR's res/ (app first = highest
#      priority, then libraries in class-path order; the same for assets/), writing R.java
#      for the app package and each library package into $BUILD_DIR/generated-sources/r
#      and the compiled resources + assets into $BUILD_DIR/resources.ap_ (what Robolectric
#      loads as android_resource_apk).
set -euo pipefail

: "${AAR_MAIN:?}" "${AAR_ALL:?}" "${BUILD_DIR:?}"
mkdir -p "$BUILD_DIR" && BUILD_DIR=$(cd "$BUILD_DIR" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found: run .ci-setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip is faster; the JDK's jar tool is always there.
extract() { # $1 = archive (absolute path), $2 = destination directory
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
manifest_package() { sed -n 's/\(^\|.*[[:space:]]\)package="\([^"]*\)".*/\2/p' "$1" | head -n 1; }

read_list() { local line=""; IFS= read -r line < "$1" || true; tr ':' '\n' <<<"$line" | sed '/^$/d'; }
mapfile -t main_aars < <(read_list "$AAR_MAIN")
mapfile -t all_aars < <(read_list "$AAR_ALL")

app_package=$(manifest_package "$MANIFEST")
aar_root="$BUILD_DIR/aar"
rm -rf "$aar_root"
mkdir -p "$aar_root" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

nonempty_dir() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }

res_args=()
assets_args=()
[ -d src/main/assets ] && assets_args=(-A src/main/assets)
packages=()
n=0
unpack() { # $1 = aar file, $2 = class output dir; sets $dir
  n=$((n + 1))
  dir="$aar_root/$(printf '%02d' "$n")-$(basename "$1" .aar)"
  mkdir -p "$dir"
  extract "$1" "$dir"
  local j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$2"; fi
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}

for aar in "${main_aars[@]}"; do
  unpack "$aar" "$BUILD_DIR/classes"
  has_res=false
  if nonempty_dir "$dir/res"; then res_args+=(-S "$dir/res"); has_res=true; fi
  if nonempty_dir "$dir/assets"; then assets_args+=(-A "$dir/assets"); fi
  # Library code reads its own <package>.R; an AAR needs one when its R.txt is not empty.
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && { [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && $has_res; }; }; then
    case " ${packages[*]-} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done

declare -A is_main=()
for aar in "${main_aars[@]}"; do is_main[$aar]=1; done
for aar in "${all_aars[@]}"; do
  [ -n "${is_main[$aar]-}" ] || unpack "$aar" "$BUILD_DIR/test-classes"
done

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

rm -rf "$BUILD_DIR/generated-sources/r"
mkdir -p "$BUILD_DIR/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S src/main/res "${res_args[@]}" \
  "${assets_args[@]}" \
  "${extra[@]}" \
  -J "$BUILD_DIR/generated-sources/r" \
  -F "$BUILD_DIR/resources.ap_"

# aapt writes a Manifest.java for the app's own permission; the sources hold that class already.
if [ -f "src/main/java/${app_package//.//}/Manifest.java" ]; then
  rm -f "$BUILD_DIR/generated-sources/r/${app_package//.//}/Manifest.java"
fi
