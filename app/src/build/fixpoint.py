#!/usr/bin/env python3
"""fixpoint.py [--out target-x] [--rounds N]  (run from anywhere; reads and appends to app/excluded.txt)
Compiles the app (mvn -o -pl app compile) and appends every source file that fails to app/excluded.txt,
until the build compiles. Prints what it moved. Only appends; never rewrites other lines."""
import os, re, subprocess, sys, argparse
ap = argparse.ArgumentParser(); ap.add_argument('--out', default='target-fix'); ap.add_argument('--rounds', type=int, default=30)
ap.add_argument('--root', default=os.path.abspath(os.path.join(os.path.dirname(__file__), '../../..'))); ap.add_argument('--offline', default='-o'); ap.add_argument('--dry', action='store_true', help='only report failing files'); ap.add_argument('--main', default=None, help='src/main dir to use (e.g. a res snapshot)')
a = ap.parse_args()
root = a.root; src = root + '/src/main/java/'; lst = root + '/app/excluded.txt'
sources = f'{root}/app/{a.out}/sources/'
pat = re.compile(r'(?:file://)?(/[^\s:\'"]+?\.(?:kt|java))')
for rnd in range(a.rounds):
    p = subprocess.run(['mvn', a.offline, '-B', '-pl', 'app', f'-Dout={a.out}', 'compile'] + ([f'-Dmain.dir={a.main}'] if a.main else []), cwd=root, capture_output=True, text=True)
    log = p.stdout + p.stderr
    open(f'/tmp/fixpoint-{a.out}.log', 'w').write(log)
    if p.returncode == 0:
        print(f'round {rnd}: BUILD OK'); break
    bad = set()
    for line in log.splitlines():
        if not (line.startswith('[ERROR]') or line.startswith('e: ')): continue
        for m in pat.finditer(line):
            f = m.group(1)
            if os.path.exists(f) and os.path.realpath(f).startswith(src): f = os.path.realpath(f)
            if f.startswith(sources): bad.add(f[len(sources):])
            elif f.startswith(src): bad.add(f[len(src):])
    if not bad and 'sources-and-aapt' in log:
        print(f'round {rnd}: aapt failed (resources in flux?); retrying in 30 s', flush=True)
        import time; time.sleep(30); continue
    if not bad:
        print(f'round {rnd}: build failed with no source file to move; see /tmp/fixpoint-{a.out}.log'); sys.exit(1)
    print(f'round {rnd}: {len(bad)} files fail: ' + ' '.join(sorted(bad)[:15]) + (' ...' if len(bad) > 15 else ''), flush=True)
    if a.dry: break
    with open(lst, 'a') as fh:
        for f in sorted(bad): fh.write(f + '\n')
