#!/usr/bin/env bash
# aapt.sh <app src/main dir> <aars dir> <out dir>
# Compiles the app's res and every AAR's res with Debian aapt1 into <out>/resources.ap_, and R.java for the app
# package and every library package into <out>/gen.
set -euo pipefail
main=$1 aars=$2 out=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out/gen" "$out/aar-res"; mkdir -p "$out/gen" "$out/aar-res"
args=(); pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ]; then
    # copy + filter what aapt1 (API 29) can't read
    cp -r "$d/res" "$out/aar-res/$n"
    python3 "$(dirname "$0")/filter-res.py" "$out/aar-res/$n"
    args+=(-S "$out/aar-res/$n")
  fi
done
app=$(grep -oE 'package="[^"]+"' "$main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' "${pkgs[@]}" com.lorberia.commons | sort -u | grep -vx "$app" | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$out/gen" -F "$out/resources.ap_"
cp "$main/AndroidManifest.xml" "$out/AndroidManifest.xml"
echo "aapt ok: $(find "$out/gen" -name R.java | wc -l) R.java files"
