#!/usr/bin/env bash
# unpack-aars.sh <dir with *.aar> <out dir for per-aar folders> <classes dir to merge all classes.jar into>
# Unpacks every AAR (res/ and manifest stay for aapt) and merges each classes.jar and libs/*.jar into the module's classes.
set -euo pipefail
in=$1 out=$2 classes=$3
rm -rf "$out"; mkdir -p "$out" "$classes"
for f in "$in"/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$out/$n"
  (cd "$out/$n" && unzip -qo "$f")
done
for j in "$out"/*/classes.jar "$out"/*/libs/*.jar; do
  [ -f "$j" ] || continue
  (cd "$classes" && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*')
done
echo "unpacked $(ls "$out" | wc -l) AARs"
