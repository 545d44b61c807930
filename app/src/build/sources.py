"""sources.py <src/main/java> <exclusion list> <out dir>
Links the first commit's sources, less those on the exclusion list, into <out>, which the compilers read.
A list line is a path under src/main/java, or a folder ending in '/'; '#' starts a comment."""
import os, shutil, sys
src, lst, out = sys.argv[1:4]
rules = [l.split('#')[0].strip() for l in open(lst, encoding='utf-8')]
rules = [r for r in rules if r]
shutil.rmtree(out, ignore_errors=True)
n = 0
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        if not f.endswith(('.kt', '.java')) or any(rel == r or (r.endswith('/') and rel.startswith(r)) for r in rules):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.join(src, rel), os.path.join(out, rel))
        n += 1
print(f'sources: {n} in the build, {len(rules)} exclusion lines')
