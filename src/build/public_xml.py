#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml, which pins every resource that the hand-written R classes
name, and that res/ or a library's res/ defines, to the number those R classes give it. Run it
after `mvn generate-sources` whenever a resource is added to res/ or a number to an R class."""
import collections, glob, os, re, subprocess, tempfile

os.chdir(os.path.join(os.path.dirname(__file__), '..', '..'))
PUBLIC = 'src/main/res/values/public.xml'


def parse(path):
    out, cur = {}, None
    for line in open(path):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and cur:
            out[(cur, m.group(1))] = int(m.group(2), 0)
    return out


pinned = {}
for r in glob.glob('src/main/java/**/R.java', recursive=True):
    for key, value in parse(r).items():
        if pinned.setdefault(key, value) != value:
            raise SystemExit('%s/%s has two numbers: 0x%08x and 0x%08x' % (*key, pinned[key], value))
names = collections.defaultdict(set)
for (t, n), v in pinned.items():
    names[(t, v)].add(n)
for (t, v), ns in names.items():
    if len(ns) > 1:
        raise SystemExit('0x%08x is given to several %s names: %s' % (v, t, ', '.join(sorted(ns))))

if os.path.exists(PUBLIC):
    os.remove(PUBLIC)
with tempfile.TemporaryDirectory() as gen:
    res = [a for d in sorted(glob.glob('target/aar-res/*/res')) for a in ('-S', d)]
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
                    '-S', 'src/main/res', *res, '-I', '/usr/share/android-framework-res/framework-res.apk',
                    '-J', gen], check=True)
    defined = parse(os.path.join(gen, 'com/galribex/livechat/R.java'))

rows = sorted((v, t, n) for (t, n), v in pinned.items() if (t, n) in defined)
with open(PUBLIC, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    # An id that only a layout's @+id creates counts as undefined for <public>: declare it here.
    for v, t, n in rows:
        if t == 'id':
            f.write('    <item type="id" name="%s"/>\n' % n)
    for v, t, n in rows:
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, v))
    f.write('</resources>\n')
print(len(rows), 'pinned', dict(collections.Counter(t for _, t, _ in rows)))
