#!/usr/bin/env bash
# Checks src/main/res with Debian's aapt against the libraries' res, without a Maven build:
# prints aapt's errors only. Uses the libraries' res of the last build (target/android/aars),
# or the folder given as $1 (one sub-folder per library, each a res/ tree).
set -u
base=$(cd "$(dirname "$0")/.." && pwd)
libs=${1:-$base/target/android/aars}
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
args=(-S "$base/src/main/res")
for d in "$libs"/*/; do
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); elif [ -f "$d/values/values.xml" ] || [ -d "$d/values" ]; then args+=(-S "$d"); fi
done
aapt package -f --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" -m -J "$tmp" 2>&1 | grep -v '^\s*$'
status=${PIPESTATUS[0]}
[ "$status" = 0 ] && echo "check-res: ok" || echo "check-res: aapt failed ($status)"
exit "$status"
