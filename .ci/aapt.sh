#!/bin/bash
# Unpacks the AAR libraries that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and makes R for the app and every library with one aapt call.
set -e
fw="$1"
rdir="${2:-target/generated-sources/r}"
apk="${3:-target/resources.ap_}"
cd "$(dirname "$0")/.."
mkdir -p target/classes "$rdir"
res=()
pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d target/classes || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$fw" -J "$rdir" --extra-packages "$extra" -F "$apk"
