#!/usr/bin/env bash
# Unpacks the libraries' AARs (classes onto the class paths, resources for aapt), then makes every
# R class and the resource apk that Robolectric loads with Debian's aapt v1.
# Usage (Maven runs it): build/resources.sh <android-all jar that aapt links against>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res_dirs=() packages=com.valnenix.ads
for aar in $T/aar-all/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  # test-only AARs (those Robolectric brings) go to the test classes
  out=$T/test-classes; [ -f "$T/aar-main/$name.aar" ] && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  [ "$out" = $T/classes ] || continue
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
done

# aapt v1 refuses some aapt2 features in the libraries' resources: rewrite the unpacked copies.
python3 - $T/aar <<'EOF'
import re, sys, pathlib
files = list(pathlib.Path(sys.argv[1]).glob('*/res/**/*.xml'))
macros, fractions = {}, set()
for f in files:
    text = f.read_text(encoding='utf-8')
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    fractions.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', text))
def unmacro(t):
    while '@macro/' in t:
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
    return t
for f in files:
    s = t = f.read_text(encoding='utf-8')
    if f.parent.name.startswith('values'):
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'<attr( format="[^"]+")? name="android:([^"]+)"( format="[^"]+")?', r'<attr name="android:\2"', t)
        t = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', t)
    else:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'@dimen/([\w.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), unmacro(t))
    if t != s:
        f.write_text(t, encoding='utf-8')
EOF

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_dirs[@]}" -I "$1" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$packages"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valnenix.gun_mod
EOF
