#!/usr/bin/env python3
"""Rewrites an Android library's extracted res/ folder into what Debian's aapt (v1, API 29) reads:
no folders for API levels above 29, <id name/> as <item type="id"/>, no android:lStar, no format on
android: attributes, fractions and plain numbers as dimen items, ids a layout refers to before they are declared, and aapt2's <macro>
resources inlined where they are used."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    level = re.search(r'-v(\d+)$', d)
    if level and int(level.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, t in texts.items():
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[name] = value.strip()
for f, t in texts.items():
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', new)
    if '/layout' in f:
        new = re.sub(r'"@id/', '"@+id/', new)
    if new != t:
        open(f, 'w', encoding='utf-8').write(new)
