#!/usr/bin/env bash
# Android side of the Maven build, run at generate-sources:
#  - unzips every AAR's classes onto the class path (target/classes, test-only AARs to target/test-classes);
#  - compiles and links src/main/res with the libraries' res/ through Debian's aapt2, keeping the ids of the
#    committed R.java (fails if one moves), and writes each library's R class;
#  - mirrors src/main/java and stubs/ into target/generated-sources/app, less the files the pom leaves out;
#  - points Robolectric at the linked resources and the manifest.
# Usage: android.sh TARGET_SDK "EXCLUDES (one path or glob under src/main/java per line)"
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
sdk=$1
excludes=$2
fw=/usr/share/android-framework-res/framework-res.apk
pkg=top.valdevo.sign_forgot
out=$t/android
mkdir -p "$out/aar" "$out/flat" "$t/classes" "$t/test-classes/com/android/tools"

# Class path as resolved by maven-dependency-plugin (compile) and the test one.
IFS=: read -r -a all < "$t/deps.txt" || true
IFS=: read -r -a main < "$t/deps-main.txt" || true
libflats=()
for f in "${all[@]}"; do
  case "$f" in *.aar) ;; *) continue;; esac
  name=$(basename "$f" .aar)
  d=$out/aar/$name
  dest=$t/test-classes
  for m in "${main[@]}"; do [ "$m" = "$f" ] && dest=$t/classes; done
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest" || true; done
    if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$out/flat/$name.zip"; fi
    touch "$d/.done"
  fi
  [ -f "$out/flat/$name.zip" ] && libflats+=(-R "$out/flat/$name.zip")
done
rm -f "$t/classes/module-info.class" "$t/test-classes/module-info.class"

# App resources, with the ids of the committed R.java.
rjava=$base/src/main/java/top/valdevo/sign_forgot/R.java
python3 - "$rjava" "$out/stable-ids.txt" "$pkg" "$base/src/main/res" <<'EOF'
import glob, re, sys
src, dst, pkg, res = sys.argv[1:]
styles = {}  # R.java writes style names with '_' where res/ has '.'
for f in glob.glob(res + '/values*/*.xml'):
    for s in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()): styles[s.replace('.', '_')] = s
kind = None
with open(dst, 'w') as o:
    for line in open(src, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-f]+);', line)
        if m and kind != 'styleable':
            name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
            o.write('%s:%s/%s = %s\n' % (pkg, kind, name, m.group(2)))
EOF
rm -rf "$out/app.zip"
if [ -d "$base/src/main/res" ]; then aapt2 compile --dir "$base/src/main/res" -o "$out/app.zip"; fi
appflat=(); [ -f "$out/app.zip" ] && appflat=(-R "$out/app.zip")
aapt2 link -o "$out/resources.ap_" --manifest "$base/src/main/AndroidManifest.xml" -I "$fw" \
  --min-sdk-version 21 --target-sdk-version "$sdk" --auto-add-overlay --no-version-vectors \
  --stable-ids "$out/stable-ids.txt" --output-text-symbols "$out/R.txt" \
  "${libflats[@]}" "${appflat[@]}"

# Every id of the committed R.java that has a resource must keep its value.
python3 - "$out/stable-ids.txt" "$out/R.txt" <<'EOF'
import sys
want = {}
for l in open(sys.argv[1]):
    k, v = l.strip().split(' = '); want[k.split(':', 1)[1].replace('.', '_')] = int(v, 16)
moved = []
for l in open(sys.argv[2]):
    p = l.split()
    if p[0] == 'int' and p[1] != 'styleable':
        k = p[1] + '/' + p[2]
        if k in want and want[k] != int(p[3], 16): moved.append('%s %s -> %s' % (k, hex(want[k]), p[3]))
if moved: sys.exit('resource ids moved from R.java:\n  ' + '\n  '.join(moved))
EOF

# Library R classes and the source mirror.
gen=$t/generated-sources/app
rm -rf "$gen"; mkdir -p "$gen"
python3 - "$out" "$gen" "$pkg" <<'EOF'
import os, re, sys
out, gen, app = sys.argv[1:]
vals = {}
for l in open(os.path.join(out, 'R.txt')):
    p = l.rstrip('\n').split(' ', 3); vals[(p[1], p[2])] = (p[0], p[3])
done = set()
for name in sorted(os.listdir(os.path.join(out, 'aar'))):
    d = os.path.join(out, 'aar', name)
    man, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.exists(man) and os.path.exists(rtxt)): continue
    pk = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if pk in done or pk == app or os.path.getsize(rtxt) == 0: continue
    done.add(pk)
    kinds = {}
    for l in open(rtxt):
        p = l.rstrip('\n').split(' ', 3)
        if (p[1], p[2]) in vals: kinds.setdefault(p[1], []).append((p[2],) + vals[(p[1], p[2])])
    path = os.path.join(gen, *pk.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as o:
        o.write('package %s;\n\npublic final class R {\n' % pk)
        for k in sorted(kinds):
            o.write('  public static final class %s {\n' % k)
            for n, typ, v in kinds[k]:
                o.write('    public static %s %s = %s;\n' % (typ, n, v.replace('{', 'new int[] {')) if typ == 'int[]'
                        else '    public static int %s = %s;\n' % (n, v))
            o.write('  }\n')
        o.write('}\n')
EOF
for root in "$base/src/main/java" "$base/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
    skip=
    while read -r pat; do
      pat=${pat//[[:space:]]/}; [ -n "$pat" ] || continue
      [[ $root == */stubs ]] && continue
      # shellcheck disable=SC2053
      if [[ $f == $pat ]]; then skip=1; break; fi
    done <<< "$excludes"
    [ -n "$skip" ] && continue
    mkdir -p "$gen/$(dirname "$f")"; ln -sf "$root/$f" "$gen/$f"
  done
done

# Robolectric: the app's linked resources and manifest.
assets=$base/src/main/assets; mkdir -p "$out/assets"; [ -d "$assets" ] || assets=$out/assets
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOF
