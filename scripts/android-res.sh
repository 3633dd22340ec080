#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars.txt), patches their resources for Debian's aapt (v1),
# and runs aapt: R classes for the app and the libraries that read their own R, and the resource apk
# that Robolectric loads. Skips aapt when nothing that feeds it changed.
# usage: android-res.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
app_packages=com.pelbelor.lib_commin_ui:com.pelbelor.lib_webview
mkdir -p "$target/aars" "$target/generated-sources/r"

res_dirs=(); asset_dirs=(); packages=()
while read -r aar; do
  [ -f "$target/jetified/$(basename "$aar")" ] && aar="$target/jetified/$(basename "$aar")"
  rel=${aar#*/repository/}; [ "$rel" = "$aar" ] && rel=$(basename "$aar")
  dir="$target/aars/$(dirname "${rel#*jetified/}")"
  case "$aar" in */jetified/*) dir="$target/aars/jetified/$(basename "$aar" .aar)";; esac
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=""/>, nor a format on redeclared android: attrs, nor forward @id/ refs
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  case "$rel" in androidx/test/*) continue;; esac
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_dirs+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/classes.jar" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && grep -aq "${pkg//.//}/R\\$" < <(unzip -p "$dir/classes.jar"); then packages+=("$pkg"); fi
  fi
done < <(grep -oE '/[^ ]+\.aar' "$target/aars.txt")

extra=$app_packages; for p in "${packages[@]}"; do extra="$extra:$p"; done
sig=$( { printf '%s\n' "${res_dirs[@]}" "$extra"; cat "$0" "$base/src/main/AndroidManifest.xml";
         find "$base/src/main/res" -type f -print0 | sort -z | xargs -0 cat; } | sha1sum | cut -d' ' -f1)
if [ -f "$target/resources.ap_" ] && [ "$(cat "$target/aapt.sig" 2>/dev/null)" = "$sig" ]; then exit 0; fi
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${asset_dirs[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# R ids are constants that javac inlines: compile the app and its tests again against the new R
rm -rf "$target/classes/com/pelbelor" "$target/test-classes/com/pelbelor"
echo "$sig" > "$target/aapt.sig"
