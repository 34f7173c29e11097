#!/bin/bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources). Args: <basedir> <build dir>.
# maven-dependency-plugin has copied the AARs to <build dir>/aars/main (compile+runtime) and <build dir>/aars/test (test).
set -euo pipefail
B=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk

# aapt (Android 10 build tools, Debian) and framework-res.apk (API 29) to link against
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "build-res.sh: installing aapt and android-framework-res with apt-get"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# unpack AAR $1 next to itself and extract its classes.jar (+ libs/*.jar) into class directory $2
unpack() {
  local d=${1%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
nonempty() { [ -d "$1" ] && [ -n "$(ls -A "$1")" ]; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(-S "$B/src/main/res") assets=() pkgs=()
if nonempty "$B/src/main/assets"; then assets+=(-A "$B/src/main/assets"); fi
for a in "$T"/aars/main/*.aar; do
  unpack "$a" "$T/classes"          # target/classes is on the compile, test and exec class paths
  d=${a%.aar}
  if nonempty "$d/res"; then res+=(-S "$d/res"); fi
  if nonempty "$d/assets"; then assets+=(-A "$d/assets"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in "$T"/aars/test/*.aar; do
  unpack "$a" "$T/test-classes"     # e.g. androidx.test:monitor, which Robolectric needs
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

# The first -S (the app's) wins; later ones are overlays, --auto-add-overlay adds their new resources.
# --extra-packages writes the same R class for every library package (android.support.v7.appcompat.R, ...).
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "build-res.sh: R.java for the app + $(echo "$extra" | tr ':' '\n' | wc -l) library packages;" \
     "$T/resources.ap_ ($(stat -c %s "$T/resources.ap_") bytes)"
