#!/usr/bin/env bash
# Android steps that Maven lacks: expands the AARs onto the class paths, makes R and
# target/resources.ap_ with Debian's aapt, and writes the view-binding classes of src/main/res/layout.
set -euo pipefail
T=target A=target/aar
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/assets
res=() pkgs=com.hjq.bar
for f in $A/test/*.aar; do
  n=$(basename "$f" .aar) d=$A/x/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  out=$T/test-classes
  if [ -f "$A/main/$n.aar" ]; then
    out=$T/classes
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # The first commit holds these two R classes itself.
    case $p in androidx.lifecycle.runtime|androidx.navigation.common) ;; *) pkgs+=:$p ;; esac
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr name="android:[^"]*")\s+format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*"\s+(name="android:)/<attr \1/g' {} +
      res+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S stubs/main/res "${res[@]}" \
  -A $T/assets -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"

python3 - <<'PY'
import glob, os, re, xml.etree.ElementTree as ET
ns = '{http://schemas.android.com/apk/res/android}id'
out = 'target/generated-sources/r/com/evraria/module_main/databinding'
os.makedirs(out, exist_ok=True)
def cls(tag):
    if '.' in tag: return tag
    return ('android.webkit.' if tag == 'WebView' else 'android.view.' if tag == 'View' else 'android.widget.') + tag
for path in glob.glob('src/main/res/layout/*.xml'):
    name = os.path.basename(path)[:-4]
    b = ''.join(p.capitalize() for p in name.split('_')) + 'Binding'
    root = ET.parse(path).getroot()
    views = [(v.get(ns)[5:], cls(v.tag)) for v in root.iter() if v.get(ns, '').startswith('@+id/')]
    fields = ''.join(f'  public final {t} {i};\n' for i, t in views)
    finds = ''.join(f'    {i} = rootView.findViewById(R.id.{i});\n' for i, t in views)
    open(f'{out}/{b}.java', 'w').write(f'''package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.evraria.module_main.R;

public final class {b} implements ViewBinding {{
  private final {cls(root.tag)} rootView;
{fields}
  private {b}(View rootView) {{
    this.rootView = ({cls(root.tag)}) rootView;
{finds}  }}

  @Override
  public {cls(root.tag)} getRoot() {{ return rootView; }}

  public static {b} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}

  public static {b} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{name}, parent, false);
    if (attachToParent) parent.addView(root);
    return new {b}(root);
  }}
}}
''')
PY
