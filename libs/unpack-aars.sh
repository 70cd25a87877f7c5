#!/usr/bin/env bash
# Unpacks each aar in target/aars: res/ and the manifest to target/aar/<name>/, its classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" 'res/*' AndroidManifest.xml classes.jar -d "aar/$name" 2>/dev/null || true
  if [ -f "aar/$name/classes.jar" ]; then
    unzip -q -o "aar/$name/classes.jar" -x 'META-INF/*' -d classes
  fi
done
