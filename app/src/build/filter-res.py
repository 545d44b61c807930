"""Rewrites a copy of an AAR's res/ so that Debian's aapt1 (-I API 29 framework-res) accepts it."""
import os, re, shutil, sys
root = sys.argv[1]
# framework attrs newer than API 29 that libraries use: their uses are dropped, their styleable slots kept
NEW_ATTRS = ['lStar']
# resource dirs for API >= 30 reference framework resources that framework-res 29 lacks
for d in os.listdir(root):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for p in files:
    if '/values' in p:
        for n, v in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(p, encoding='utf-8').read(), re.S):
            macros[n] = v.strip()
na = '|'.join(re.escape(a) for a in NEW_ATTRS)
for p in files:
    s0 = s = open(p, encoding='utf-8').read()
    if '/values' in p:
        s = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
        s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)
        # keep the R.styleable field name (<Styleable>_android_lStar) that library bytecode references
        s = re.sub(r'<attr\s+name="android:(%s)"\s*/>' % na, r'<attr name="android_\1" format="float"/>', s)
        s = re.sub(r'<item\s+name="android:(%s)"\s*>.*?</item>' % na, '', s, flags=re.S)
    s = re.sub(r'\sandroid:(%s)="[^"]*"' % na, '', s)
    if '/layout' in p:  # aapt1 rejects forward @id refs; @+id is equivalent
        s = re.sub(r'"@id/', '"@+id/', s)
    for _ in range(3):
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != s0:
        open(p, 'w', encoding='utf-8').write(s)
