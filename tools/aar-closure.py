#!/usr/bin/env python3
"""One-off generator of the flat dependency list of pom.xml (not run by the build).

Usage: tools/aar-closure.py g:a:v [g:a:v ...] [g:a!] [-Xg:a]
Follows compile/runtime dependencies Gradle-style (highest requested version wins, exact
ranges give their one version, a POM's dependencyManagement counts as a constraint), finds
each artifact's real type (aar or jar) and prints one <dependency> per artifact with a
wildcard exclusion, so that Maven resolves nothing transitively. POMs are cached in ~/.m2.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = os.environ.get("REPO_URL", "https://repo.maven.apache.org/maven2")
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"

def fetch(path):
    local = os.path.join(M2, path)
    if os.path.exists(local):
        return open(local, "rb").read()
    try:
        data = urllib.request.urlopen(REPO + "/" + path, timeout=30).read()
    except Exception:
        return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, "wb").write(data)
    return data

def exists(path):
    if os.path.exists(os.path.join(M2, path)):
        return True
    try:
        req = urllib.request.Request(REPO + "/" + path, method="HEAD")
        return urllib.request.urlopen(req, timeout=30).status == 200
    except Exception:
        return False

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]

def served(g, a):
    data = fetch(f"{g.replace('.', '/')}/{a}/maven-metadata.xml")
    return re.findall(r"<version>([^<]+)</version>", data.decode()) if data else []

pom_cache = {}
def pom(g, a, v):
    key = (g, a, v)
    if key in pom_cache:
        return pom_cache[key]
    data = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom")
    if data is None:
        pom_cache[key] = None
        return None
    root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'xmlns="http://maven.apache.org/POM/4.0.0"', data, count=1))
    props = {"project.version": v, "version": v, "project.groupId": g, "pom.version": v}
    par = root.find(NS + "parent")
    parent = None
    if par is not None:
        parent = pom(par.findtext(NS + "groupId"), par.findtext(NS + "artifactId"), par.findtext(NS + "version"))
        if parent:
            props = {**parent["props"], **props}
        props["project.parent.version"] = par.findtext(NS + "version")
    for p in root.findall(NS + "properties/*"):
        props[p.tag.replace(NS, "")] = (p.text or "").strip()
    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s
    def deps(path):
        out = []
        for d in root.findall(path):
            out.append(dict(g=sub(d.findtext(NS + "groupId")), a=sub(d.findtext(NS + "artifactId")),
                            v=sub(d.findtext(NS + "version") or ""), scope=d.findtext(NS + "scope") or "compile",
                            optional=(d.findtext(NS + "optional") or "") == "true", type=d.findtext(NS + "type") or ""))
        return out
    mgmt = deps(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency")
    if parent:
        mgmt = parent["mgmt"] + mgmt
    res = dict(props=props, deps=deps(f"{NS}dependencies/{NS}dependency"), mgmt=mgmt,
               packaging=sub(root.findtext(NS + "packaging") or "jar"))
    pom_cache[key] = res
    return res

def pick(v):
    m = re.fullmatch(r"\[([^,\]]+)(,\1)?\]", v)
    if m:
        return m.group(1)
    m = re.match(r"[\[(]([^,]*),", v)
    if m:
        return m.group(1) or None
    return v or None

args = sys.argv[1:]
forced, dropped, want = {}, set(), {}
for x in args:
    if x.startswith("-X"):
        dropped.add(x[2:])
    else:
        g, a, v = x.rstrip("!").split(":")
        want[(g, a)] = v
        if x.endswith("!"):
            forced[(g, a)] = v
chosen = dict(want)
changed = True
while changed:
    changed = False
    for (g, a), v in list(chosen.items()):
        p = pom(g, a, v)
        if p is None:
            vs = [s for s in served(g, a) if vkey(s) > vkey(v)]
            if vs:
                print(f"# NOTE {g}:{a}:{v} is not served; took {min(vs, key=vkey)}", file=sys.stderr)
                chosen[(g, a)] = min(vs, key=vkey); changed = True
            else:
                print(f"# MISSING {g}:{a}:{v}", file=sys.stderr)
            continue
        mg = {(d["g"], d["a"]): pick(d["v"]) for d in p["mgmt"] if d["scope"] != "import"}
        for d in p["deps"]:
            k = (d["g"], d["a"])
            if d["scope"] not in ("compile", "runtime") or d["optional"] or f"{k[0]}:{k[1]}" in dropped:
                continue
            dv = pick(d["v"]) or mg.get(k)
            if not dv:
                continue
            if k in forced:
                continue
            if k not in chosen or vkey(dv) > vkey(chosen[k]):
                chosen[k] = dv; changed = True
        for k, dv in mg.items():
            if k in chosen and dv and k not in forced and vkey(dv) > vkey(chosen[k]):
                chosen[k] = dv; changed = True
for (g, a), v in sorted(chosen.items()):
    p = pom(g, a, v)
    if p is None or p["packaging"] == "pom" and not exists(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar"):
        if p is not None and not exists(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar"):
            continue
    base = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"
    t = "aar" if exists(base + ".aar") else ("jar" if exists(base + ".jar") else None)
    if t is None:
        print(f"# MISSING artifact {g}:{a}:{v}", file=sys.stderr); continue
    ts = "<type>aar</type>" if t == "aar" else ""
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ts}'
          f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
