#!/usr/bin/env bash
# Joins the AARs into the build (classes into the output folder, resources into aapt's R) and
# copies the sources that compile into the source folder, leaving out build/excluded.txt's files.
set -euo pipefail
T=$(realpath -m "$1"); EX="${2:-build/excluded.txt}"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
rm -rf "$T/src" && mkdir -p "$T/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') \
  | grep -vxF -f <(grep -v "^#" "$EX" | sed '/^$/d'; echo '//none//') \
  | (cd src/main/java && xargs -r cp --parents -t "$T/src")
# Kotlin finds Java classes by directory: put each <app> Java file under its package's path.
(cd "$T/src" && grep -rH -m1 --include='*.java' '^package pacs\.app\.hhmedic\.com' pacs/app/galmenix/com \
  | perl -MFile::Path=make_path -MFile::Copy=move -ne 'if (/^(.+?):package ([\w.]+);/) { my ($f, $p) = ($1, $2);
      $p =~ s/\./\//g; make_path($p); my ($n) = $f =~ m{([^/]+)$}; move($f, "$p/$n") or die "$f: $!"; }') || true
res=(); pkgs=()
for a in "$T"/libs/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
    # Debian's aapt reads no <id> tag: give it the <item type="id"> form of the same resource.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes"; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=pacs.app.hhmedic.com
P
