#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ to OUT/<name>/ and mends what aapt v1 rejects:
<id name=x/> items, format= on re-declared android: attrs in a styleable, duplicate attrs in a
styleable, and forward @id/ references in layouts. Prints the -S arguments, one per line."""
import os, re, shutil, sys

aars, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    if not os.path.isdir(res) or not any(os.scandir(res)):
        continue
    dst = os.path.join(out, name)
    shutil.copytree(res, dst)
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            if os.path.basename(root).startswith('values'):
                def styleable(m):
                    seen, lines = set(), []
                    body = re.sub(r'<!--.*?-->', '', m.group(2), flags=re.S)
                    for a in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', body, re.S):
                        n = re.search(r'name="([^"]+)"', a).group(1)
                        if n in seen:
                            continue
                        seen.add(n)
                        if n.startswith('android:'):
                            a = re.sub(r'\s+format="[^"]*"', '', a)
                        lines.append(a)
                    return m.group(1) + '\n'.join(lines) + m.group(3)
                t = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', styleable, t, flags=re.S)
            if os.path.basename(root).startswith('layout'):
                t = re.sub(r'"@id/', '"@+id/', t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)
    print(dst)
