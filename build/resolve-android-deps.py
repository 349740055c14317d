#!/usr/bin/env python3
"""Writes the flat list of Android dependencies (every AAR and jar of the graph, each with its type and a */*
exclusion) between the BEGIN/END android-deps marks of pom.xml. Maven's own transitive resolution fails on
Google's POMs (AAR dependencies named without <type>aar</type>, siblings pinned to exact versions), so the
graph is walked here: roots are pinned, everything else takes the highest version asked for.
Run only when a version changes: python3 build/resolve-android-deps.py"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
POM = os.path.join(HERE, '..', 'pom.xml')
REPO = os.path.expanduser('~/.m2/repository')
SKIP = ('org.jetbrains.kotlin', 'org.jetbrains.kotlinx')  # managed in pom.xml itself
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r'[.\-]', v)]

def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b

def fetch(coords):
    deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   % c for c in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                    '<artifactId>x</artifactId><version>1</version><dependencies>%s</dependencies></project>' % deps)
        subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=d, check=True)

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, '%s-%s.pom' % (a, v))

def read(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    props = {p.tag[len(NS):]: (p.text or '').strip() for p in root.find(NS + 'properties') or []}
    props['project.version'] = v
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    packaging = t(root, 'packaging') or 'jar'
    out = []
    deps = root.find(NS + 'dependencies')
    for d in (deps if deps is not None else []):
        if t(d, 'scope') in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
            continue
        ver = sub(t(d, 'version')).strip('[]()').split(',')[0]
        if ver:
            out.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), ver))
    return packaging, out

def main():
    roots = [l.split(':') for l in open(os.path.join(HERE, 'android-roots.txt')).read().split() if l and not l.startswith('#')]
    pinned = {(g, a): v for g, a, v in roots}
    chosen, kind, seen = dict(pinned), {}, set()
    while True:
        todo = sorted({(g, a, v) for (g, a), v in chosen.items() if (g, a, v) not in seen})
        if not todo:
            break
        fetch([c for c in todo if not os.path.exists(pom_path(*c))] or todo[:1])
        for g, a, v in todo:
            seen.add((g, a, v))
            packaging, deps = read(g, a, v)
            kind[(g, a)] = 'aar' if packaging == 'aar' else 'jar'
            for dg, da, dv in deps:
                if dg.startswith(SKIP) or (dg, da) in pinned:
                    continue
                if (dg, da) not in chosen or newer(dv, chosen[(dg, da)]):
                    chosen[(dg, da)] = dv
    lines = []
    for (g, a), v in sorted(chosen.items()):
        typ = '<type>aar</type>' if kind[(g, a)] == 'aar' else ''
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     % (g, a, v, typ))
    text = open(POM).read()
    text = re.sub(r'(<!-- BEGIN android-deps -->\n).*?(\s*<!-- END android-deps -->)',
                  lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open(POM, 'w').write(text)
    print('%d dependencies, %d AARs' % (len(lines), sum(1 for k in kind.values() if k == 'aar')))

main()
