#!/usr/bin/env bash
# Build step (run by the pom): unpacks the AARs that Maven copied, puts their classes on the
# class path, and has aapt make R (the app's and the libraries') and the resource package.
set -euo pipefail
aars=$1 classes=$2 gen=$3 framework=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$gen"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res" "${res[@]}" \
  -J "$gen" -F "$(dirname "$aars")/resources.ap_"
# the committed Manifest.java stands for the class that aapt writes for the declared permission
rm -f "$gen/dev/briroren/partners/Manifest.java"
